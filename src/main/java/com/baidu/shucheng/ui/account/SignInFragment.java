/*
 * Builds the account page: it inflates the layout, wires the recommendation list to its adapter,
 * item click listener and RecommendHelper, and starts a new SignInTask on each tap of the sign-in
 * button. refresh writes the login state from AccountManager into the state view and does nothing
 * until onCreateView has found that view. progressView is package-visible so RecommendHelper can
 * show and hide it through setViewVisibility.
 */
package com.baidu.shucheng.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.NdSignData;
import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.frame.BaseFragment;
import com.baidu.shucheng.ui.main.MainActivity;

/** The account page left of the home (root pager page 0): login state, daily sign-in, recommendations. */
public class SignInFragment extends BaseFragment {
    private TextView stateView;
    /** The host while attached (the home). */
    MainActivity activity;
    RecommendHelper recommendHelper;
    NdSignData signData;
    View progressView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves this null, while BaseFragment's own activity field, set by
        // super.onAttach, still holds the host.
        this.activity = activity instanceof MainActivity ? (MainActivity) activity : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the page keeps no reference to the home after detach.
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        stateView = (TextView) view.findViewById(R.id.account_state);
        progressView = view.findViewById(R.id.recommend_progress);
        ListView list = (ListView) view.findViewById(R.id.recommend_list);
        RecommendAdapter adapter = new RecommendAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new RecommendItemClickListener(this));
        // The helper gets the same adapter the list shows, and it fills that adapter when a load
        // ends.
        recommendHelper = new RecommendHelper(this, adapter);
        view.findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task on each tap, because an AsyncTask instance can run only once.
                new SignInTask(SignInFragment.this).execute();
            }
        });
        // Runs here because stateView was only just found; calls made before this point change
        // nothing.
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

    void setViewVisibility(View view, int visibility) {
        // Skips null views and views already in the requested state, so repeated calls do no work.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
