/*
 * Lets the signed-in user edit their nickname, gender and avatar. onCreate fills the form from the
 * cached personal data and the account name. onClick handles the form controls and the top-bar
 * "complete" button, which checks the trimmed nickname and then either starts an edit task or
 * closes the screen. Back, from the top-bar arrow or the hardware key, goes through
 * exitWithConfirm, which asks for confirmation only when isChanged finds a difference from the
 * loaded values. Choosing an avatar is handed to an AvatarPicker, and activity results are
 * forwarded to it.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.BitmapUtils;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.account.AvatarPickListener;
import com.baidu.shucheng91.zone.account.AvatarPicker;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

public class UserEditActivity extends BaseActivity implements OnClickListener {
    
    private String account;
    private String nickname;
    /**
     * Dialog ids passed to showDialog and resolved in onCreateDialog.
     */
    private final int genderDialogId = 1;
    private final int backDialogId = 3;
    private final int genderArrayId = R.array.gender;

    /**
     * Gender currently chosen on screen; it starts equal to savedGender and is what isChanged and
     * the edit task receive.
     */
    int genderIndex = -1;
    /**
     * Gender as loaded; -1 until onCreate reads it, after which it is clamped into 0..2.
     */
    private int savedGender = -1;
    
    EditText nameEdit;
    TextView genderText;
    Intent intent;
    
    private TextView accountText;
    private ImageView moreGenderButton;
    private NdPersonalData personalData;
    
    private String headUrl;
    /**
     * Avatar bitmap handed to the edit task when the user completes the form.
     */
    private Bitmap headBitmap;
    
    ImageView headImage;
    
    /**
     * Target size for the avatar image, derived in onCreate.
     */
    ImageSize avatarSize;
    
    private ImageView clearNameButton;
    
    private AvatarPicker accountManager;
    private AvatarPickListener accountListener = new HeadChangeListener(this);
    
    Handler handler = new EditHandler(this);
    
    private TextView backText;
    TextView completeText;
    
    private DrawablePullover imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_activity);
        intent = new Intent();
        // The avatar size is the background drawable's size shrunk by 5dp in each dimension.
        avatarSize = BitmapUtil.getImageSize(R.drawable.menu_avatar_bg);
        avatarSize.height -= DensityUtil.dipToPx(5.0f);
        avatarSize.width -= DensityUtil.dipToPx(5.0f);
        imageLoader = new DrawablePullover();
        personalData = ShuCheng.getNdPersonalData();
        // Without personal data, headUrl and nickname stay null and savedGender stays -1, which
        // the clamp below turns into 0.
        if(null != personalData){
            headUrl = personalData.userHeadImgUrl;
            nickname = personalData.nickName;
            savedGender = personalData.usexy;
        }
        account = SessionManager.getAccountName();
        
        accountManager = new AvatarPicker(this, accountListener);
        
        View topView = findViewById(R.id.layout_top);
        
        TextView titleView = (TextView) topView.findViewById(R.id.name_label);
        titleView.setText(R.string.edit_account);  

        backText = (TextView) topView.findViewById(R.id.common_back);
        backText.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        backText.setVisibility(View.VISIBLE); 
        backText.setOnClickListener(UserEditActivity.this);
        
        completeText = (TextView) topView.findViewById(R.id.right_view);
        completeText.setVisibility(View.VISIBLE);
        completeText.setText(R.string.pad_text_complete);
        completeText.setBackgroundResource(R.drawable.btn_topbar_edge_selector);
        completeText.setOnClickListener(UserEditActivity.this);
        completeText.setEnabled(false);
        
        accountText = (TextView) findViewById(R.id.tv_account);
        accountText.setText(getString(R.string.usergrade_edit_account, account));
        
        nameEdit = (EditText) findViewById(R.id.et_name);
        
        genderText = (TextView) findViewById(R.id.sp_gender);
        
        headImage = (ImageView) findViewById(R.id.iv_change_head);
        
        // Any value outside 0..2, including the -1 default, maps to the first gender entry; e.g.
        // usexy 5 shows entry 0 and genderIndex becomes 0.
        if(savedGender > 2 || savedGender < 0){
            savedGender = 0;
        }
        genderIndex = savedGender;
        genderText.setText(getResources().getStringArray(genderArrayId)[savedGender]);
        
        clearNameButton = (ImageView) findViewById(R.id.iv_clear_name);
        
        if (imageLoader != null) {
            Drawable headDrawable = imageLoader.getCachedDrawable(headUrl);
            // A valid cached drawable is scaled to avatarSize and turned into an avatar at once;
            // otherwise HeadImageCallback receives the result of the asynchronous pull.
            if (BitmapUtil.isInvalid(headDrawable)) {
                // not cached yet: load it asynchronously
                imageLoader.pullDrawable(headUrl, 0, new HeadImageCallback(this));
            } else {
                Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)headDrawable).getBitmap(), avatarSize.width, avatarSize.height, true);
                headImage.setImageBitmap(BitmapUtils.createAvatar(bitmap, avatarSize.width, avatarSize.height));
            }
        }
        
        moreGenderButton = (ImageView) findViewById(R.id.more_gender);
        moreGenderButton.setOnClickListener(this);
        
        headImage.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        genderText.setOnClickListener(this);
        
        nameEdit.setText(nickname);
        // Places the cursor after the loaded nickname; a null nickname gives position 0.
        nameEdit.setSelection(nickname == null ? 0 : nickname.length());
        // The watcher is attached after setText, so the prefilled nickname does not trigger it.
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
    }
    
    /**
     * True when the nickname differs from the loaded one or the gender differs from savedGender.
     * nick must be non-null, which getNickInput guarantees. If no nickname was loaded (null), any
     * input counts as changed.
     */
    final boolean isChanged(String nick, int gender){
        return !nick.equals(nickname) || savedGender != gender;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_head:
                if(accountManager != null) accountManager.show();
                break;
            case R.id.sp_gender:
               showDialog(genderDialogId);
               break;
            case R.id.more_gender:
               showDialog(genderDialogId);
               break;
            case R.id.iv_clear_name:
                nameEdit.setText("");
                break;
            case R.id.common_back:
                exitWithConfirm();
                break;
            case R.id.right_view:
                // An empty trimmed nickname shows a toast and keeps the screen open. A changed
                // form starts UserGradeEditTask with the avatar bitmap, the trimmed nickname and
                // the chosen gender. An unchanged form just finishes; e.g. loaded "abc", typed "
                // abc " with the same gender, trims to "abc" and finishes.
                DensityUtil.hideKeyboard(this);                
                final String nick = getNickInput();
                if("".equals(nick)){
                    ToastUtil.show(R.string.usergrade_edit_null_alert, 0);
                }else{
                    if(isChanged(nick, genderIndex)){
                        new UserGradeEditTask(this, intent, headBitmap, nick, genderIndex).execute();
                    }else{
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Returns the trimmed text, or "" when the field or its text is null, so callers never receive
     * null.
     */
    final String getNickInput(){
        return nameEdit == null || nameEdit.getText() == null || nameEdit.getText().toString() == null ? "" : nameEdit
                .getText().toString().trim();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode and data reach the picker; resultCode is not passed on.
        if(accountManager != null) accountManager.handleResult(requestCode, data);
    }
    
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case genderDialogId:
            dialog = new CommonDialogBuilder(this).setTitle("性别").setSingleChoiceItems(R.array.gender, savedGender, 
                    new GenderItemListener(this)).setNegativeButton(R.string.cancel, new GenderCancelListener(this)).create();
            break;
        case backDialogId:
            dialog = new CommonDialogBuilder(this).setTitle(R.string.hite_humoral)
                .setMessage(R.string.user_edit_back).setPositiveButton(R.string.label_yes, 
                    new BackConfirmListener(this)).setNegativeButton(R.string.label_no, new BackCancelListener(this)).create();
            break;
        default:
            break;
        }
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and goes through the same confirmation as the top-bar
        // back button.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitWithConfirm();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
    
    private void exitWithConfirm() {
        // The keyboard is hidden before the dialog appears or the activity finishes.
        DensityUtil.hideKeyboard(this);                
        if (isChanged(getNickInput(), genderIndex)){
                showDialog(backDialogId);
        } else{
            finish();
        }
    }
}
