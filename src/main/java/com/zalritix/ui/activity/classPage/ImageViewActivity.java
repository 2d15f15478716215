/*
 * Displays a single image whose URI comes from the intent, with the user name from the same bundle
 * as the page title. onCreate calls initView before getData because getData passes the looked-up
 * ImageView to UiUtils.setImage.
 */
package com.zalritix.ui.activity.classPage;

import android.os.Bundle;
import android.widget.ImageView;

import com.zalritix.R;
import com.zalritix.appcore.BaseApplication;
import com.zalritix.core.Config;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.UiUtils;

public class ImageViewActivity extends BaseActivity {

    private ImageView imageView;
    private String user_name;
    private String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_image_view);
        BaseApplication.getInstance().addActivity(this);

        initView();
        getData();
    }

    private void getData() {
        // The activity must be started with extras, because getExtras returns null otherwise.
        Bundle bundle = getIntent().getExtras();
        user_name = bundle.getString(Config.USER_NAME);
        uri = bundle.getString(Config.SCREENSHOT_LIST_PHOTO_WORK);

        setPageName(user_name);
        UiUtils.setImage(imageView,uri);
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.imageView);
    }
}
