/*
 * Fills the screen with a ViewPager whose pages are ImageViews loaded by Glide, one per ImageInfo,
 * and keeps a "n/total" TextView in step with the selected page. Everything it shows is read in
 * onCreate from the ImagePreview singleton, not from Intent extras, so the list, index and flags
 * must be set on ImagePreview before start() opens this screen.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.R;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of the images set on ImagePreview, opened at its index.
 */
public class ImagePreviewActivity extends Activity {

    /**
     * Never null after onCreate, so getCount and showIndex can call size() freely.
     */
    private List<ImageInfo> imageInfoList;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the preview is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sh_layout_preview);

        final ImagePreview preview = ImagePreview.getInstance();
        imageInfoList = preview.getImageInfoList();
        if (imageInfoList == null) {
            imageInfoList = new ArrayList<>();
        }
        indicator = findViewById(R.id.sh_indicator);
        // When hidden the indicator still has its text set by showIndex; it is only not drawn.
        indicator.setVisibility(preview.isShowIndicator() ? View.VISIBLE : View.GONE);

        ViewPager viewPager = findViewById(R.id.sh_viewPager);
        // Pages are built on demand; the pager keeps the current page and its neighbours and asks
        // destroyItem to drop the rest.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The flag is read each time a page is built, not once for the whole pager.
                if (preview.isEnableClickClose()) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                // Glide.with(activity) ties the request to this activity's lifecycle, so loads
                // stop when the screen is destroyed.
                Glide.with(ImagePreviewActivity.this).load(imageInfoList.get(position).getOriginUrl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view so the container holds only pages the pager still keeps.
                container.removeView((View) object);
            }
        });
        // Registered before setCurrentItem so a move to a non-zero index already updates the text.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An index past the end is clamped by the pager to the last image.
        viewPager.setCurrentItem(preview.getIndex());
        // Needed for index 0: the pager starts at 0, so no page change fires; with 5 images this
        // sets "1/5".
        showIndex(viewPager.getCurrentItem());
    }

    /**
     * Positions are 0-based, shown 1-based: position 2 of 5 images gives "3/5".
     */
    private void showIndex(int position) {
        indicator.setText((position + 1) + "/" + imageInfoList.size());
    }
}
