/*
 * Builds the profile tab. It shows the user name and avatar stored in preferences, plus the app
 * version, and routes taps on four views to other screens. Settings, feedback and the avatar open
 * their activities with no extras. The scan row first checks the CAMERA permission and, if it is
 * missing, asks for it with request code 1. onRequestPermissionsResult starts the scanner for that
 * code once the permission is granted, so both places must use the same code.
 */
package com.zalritix.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.zalritix.R;
import com.zalritix.Zxing.android.CaptureActivity;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.Mine.OpinionActivity;
import com.zalritix.ui.activity.Mine.PersonalActivity;
import com.zalritix.ui.activity.Mine.SettingActivity;
import com.zalritix.ui.base.BaseFragment;
import com.zalritix.utils.ModuleInterface;
import com.zalritix.utils.PrefrenceUtils;
import com.zalritix.utils.StringUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private TextView tv_username;
    private TextView tv_version;
    //标题
    private TextView center_textview;
    private ImageView left_img;
    //个人信息
    private ImageView xc_photo;
    //        设置
    private RelativeLayout setting_relative;
    //    反馈意见
    private RelativeLayout opinion_relative;
    /*扫描*/
    private RelativeLayout rl_sao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_mine_fragment, container, false);
        context = getContext();
        tv_username = (TextView) rootView.findViewById(R.id.tv_username);
        tv_version = (TextView) rootView.findViewById(R.id.tv_version);
        center_textview = (TextView) rootView.findViewById(R.id.center_textview);
        left_img = (ImageView) rootView.findViewById(R.id.left_img);
        left_img.setVisibility(View.GONE);
        center_textview.setText("我的");

        setting_relative = (RelativeLayout) rootView.findViewById(R.id.setting_relative);
        setting_relative.setOnClickListener(this);
        rl_sao = (RelativeLayout) rootView.findViewById(R.id.rl_sao);
        rl_sao.setOnClickListener(this);

        xc_photo = (ImageView) rootView.findViewById(R.id.xc_photo);
        xc_photo.setOnClickListener(this);

        opinion_relative = (RelativeLayout) rootView.findViewById(R.id.opinion_relative);
        opinion_relative.setOnClickListener(this);

        // Both values are read from preferences each time the view is created, so a changed name
        // or avatar appears on the next onCreateView.
        String user_name = PrefrenceUtils.getString(context, Config.USER_NAME);
        String face_url = PrefrenceUtils.getString(context, Config.FACE_URL);
        /**
         * 图片圆形显示
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
        //用imageLoader来显示图片
        ImageLoader.getInstance().displayImage(face_url, xc_photo, options);

        // The avatar is drawn through ImageLoader with memory and disk caching turned on in the
        // options above.
        tv_username.setText(user_name);
        // The version name gets a "v" prefix, so "2.1" is shown as "v2.1".
        tv_version.setText("v" + StringUtils.getAppVersionName(context));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each case matches the id of one view given this listener in onCreateView; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.setting_relative:
                ModuleInterface.getInstance().startActivity(getActivity(), SettingActivity.class, null);
                break;
            case R.id.rl_sao:
                /*扫描二维码*/
                /*判断是否有打开相机权限*/
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Calling the fragment's own requestPermissions delivers the answer to this
                    // fragment's onRequestPermissionsResult, where code 1 marks it as the camera
                    // request.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // When the permission is already granted, the scanner opens straight away with
                    // no prompt.
                    goScan();
                }
                break;
            case R.id.opinion_relative:
                ModuleInterface.getInstance().startActivity(getActivity(), OpinionActivity.class, null);
                break;

            case R.id.xc_photo:
                ModuleInterface.getInstance().startActivity(getActivity(), PersonalActivity.class, null);
                break;
            default:
                break;
        }
    }

    //调用Zxing
    private void goScan() {
        ModuleInterface.getInstance().startActivity(getActivity(), CaptureActivity.class, null);
    }

    //处理权限问题
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calling super keeps the base fragment's handling of the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array means the request was interrupted. It is treated
                // like a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(context, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Results for any other request code are ignored.
            default:
        }
    }
}
