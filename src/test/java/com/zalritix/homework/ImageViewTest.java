package com.zalritix.homework;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalritix.AppTestBase;
import com.zalritix.R;
import com.zalritix.core.Config;
import com.zalritix.ui.activity.classPage.ImageViewActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ImageViewTest extends AppTestBase {

    @Test
    public void showsTheNamedImageFullScreen() throws Exception {
        File png = File.createTempFile("answer", ".png");
        // A blank RGB image is enough, since only the size is checked later.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageViewActivity screen = open(ImageViewActivity.class, new Intent()
                .putExtra(Config.USER_NAME, "李娜").putExtra(Config.SCREENSHOT_LIST_PHOTO_WORK, "file://" + png.getPath()));
        assertEquals("李娜", text(screen, R.id.title_name_txt));
        ImageView image = screen.findViewById(R.id.imageView);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // The bitmap's width of 64 matches the file written above.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
