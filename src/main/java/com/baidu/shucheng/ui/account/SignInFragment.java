package com.baidu.shucheng.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.frame.BaseFragment;

/** The account page left of the home (root pager page 0): login state of the account. */
public class SignInFragment extends BaseFragment {
    private TextView stateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        stateView = (TextView) view.findViewById(R.id.account_state);
        refresh();
        return view;
    }

    /** Shows the account's current login state. */
    public void refresh() {
        if (stateView != null) {
            stateView.setText(AccountManager.getInstance().isLoggedIn()
                    ? R.string.account_logged_in : R.string.account_not_logged_in);
        }
    }
}
