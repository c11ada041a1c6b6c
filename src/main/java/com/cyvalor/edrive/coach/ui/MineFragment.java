/*
 * Shows the mine page: the current user's avatar, nickname and school, a push toggle, entries for
 * further screens, and logout. User data comes from the FrameCenter captured in onAttach, and the
 * avatar loads through a BitmapUtils made in onCreate, so both must run before onCreateView fills
 * the views. Entries that need an account go through openIfLoggedIn, which chooses between Login,
 * a token refresh and opening directly.
 */
package com.cyvalor.edrive.coach.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.BitmapLoader;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.cyvalor.edrive.coach.view.CircularImage;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * avatarLayout and avatarImage are package-private so MineAvatarLoadCallback can change them.
     */
    @ViewInject(R.id.activity_mine_avatar_layout)
    LinearLayout avatarLayout;

    @ViewInject(R.id.activity_mine_avatar_image)
    CircularImage avatarImage;

    @ViewInject(R.id.activity_mine_nickname_text)
    private TextView nicknameText;

    @ViewInject(R.id.activity_mine_school_text)
    private TextView schoolText;

    @ViewInject(R.id.activity_mine_user_info_layout)
    private RelativeLayout userInfoLayout;

    @ViewInject(R.id.activity_mine_leave_layout)
    private RelativeLayout leaveLayout;

    @ViewInject(R.id.activity_mine_push_toggle)
    private ToggleButton pushToggle;

    @ViewInject(R.id.activity_mine_about_layout)
    private RelativeLayout aboutLayout;

    @ViewInject(R.id.activity_mine_feedback_layout)
    private RelativeLayout feedbackLayout;

    @ViewInject(R.id.activity_mine_logout_button)
    private Button logoutButton;

    /**
     * Set in onAttach; package-private so the push and login listeners can use it as context.
     */
    FrameCenter frameCenter;

    /**
     * Shared BitmapUtils from BitmapLoader, obtained in onCreate with the application context.
     */
    private BitmapUtils bitmapUtils;

    private void initViews() {
        refreshUserInfo();

        // The toggle is set from AppState before its listener is attached, so restoring the saved
        // value does not re-enable or disable push.
        pushToggle.setChecked(AppState.pushSwitch);
        pushToggle.setOnCheckedChangeListener(new PushSwitchListener(this));

        avatarImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        leaveLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    /**
     * Login state 0 opens Login, 1 refreshes the token and opens the intent once the refresh
     * succeeds, 2 opens it at once; any other value does nothing.
     */
    private void openIfLoggedIn(Intent intent) {
        int loginState = frameCenter.getLoginState();
        if (loginState == 0) {
            frameCenter.openActivityClass(Login.class);
        } else if (loginState == 1) {
            frameCenter.refreshToken(new MineIntentLoginListener(this, intent));
        } else if (loginState == 2) {
            frameCenter.openActivity(intent);
        }
    }

    /**
     * With a current user it shows logout, the nickname, the school name when school_id is above 0
     * (otherwise the unbound text) and starts the avatar load; with no user it only hides logout.
     */
    public void refreshUserInfo() {
        if (frameCenter.currentUser != null) {
            logoutButton.setVisibility(View.VISIBLE);
            nicknameText.setText(frameCenter.currentUser.getNickname());

            if (frameCenter.currentUser.getSchool_id() > 0)
                schoolText.setText(frameCenter.currentUser.getSchoolname());
            else
                schoolText.setText("未绑定驾校");
            bitmapUtils.display(avatarImage, frameCenter.currentUser.getUserpic(), new MineAvatarLoadCallback(this));
        } else {
            // INVISIBLE keeps the button's space in the layout.
            logoutButton.setVisibility(View.INVISIBLE);
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.frameCenter = ((FrameCenter) activity);
    }

    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.activity_mine_avatar_image:
            case R.id.activity_mine_nickname_text:
                // With no current user the avatar and nickname open Login directly, skipping the
                // login-state check.
                if (frameCenter.currentUser == null)
                    frameCenter.openActivityClass(Login.class);
                else
                    openIfLoggedIn(new Intent(frameCenter, UserInformation.class));
                break;
            case R.id.activity_mine_user_info_layout:
                openIfLoggedIn(new Intent(frameCenter, UserInformation.class));
                break;
            case R.id.activity_mine_leave_layout:
                openIfLoggedIn(new Intent(frameCenter, Leave.class));
                break;
            case R.id.activity_mine_about_layout:
                // About opens without any login check.
                frameCenter.openActivityClass(About.class);
                break;
            case R.id.activity_mine_feedback_layout:
                openIfLoggedIn(new Intent(frameCenter, Feedback.class));
                break;
            case R.id.activity_mine_logout_button:
                // Deletes the stored user, then clears token, expiry and device token in both
                // AppState and preferences, resets the views to their logged-out look, drops
                // currentUser and finally opens Login.
                LocalDbHelper.deleteUserInfo(frameCenter);

                logoutButton.setVisibility(View.INVISIBLE);

                AppState.token = "";
                AppState.tokenExpiry = 0L;
                AppState.deviceToken = "";
                PrefsStore.putString("token", "");
                PrefsStore.putLong("exp", 0L);
                PrefsStore.putString("deviceToken", "");

                avatarImage.setImageResource(R.mipmap.ic_head_default);
                avatarLayout.setBackgroundResource(R.color.mine_avatar_bg);
                nicknameText.setText("点击登录");
                schoolText.setText("未绑定驾校");

                frameCenter.currentUser = null;

                AppUtils.showToast(frameCenter, "已退出当前账号", Toast.LENGTH_SHORT);

                frameCenter.openActivityClass(Login.class);
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, whose initViews call needs bitmapUtils.
        bitmapUtils = BitmapLoader.getInstance().getBitmapUtils(getActivity().getApplicationContext());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the XML root element are not applied.
        View v = inflater.inflate(R.layout.frame_mine, null);
        ViewUtils.inject(this, v);

        initViews();
        return v;
    }
}
