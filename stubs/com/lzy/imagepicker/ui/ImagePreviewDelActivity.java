// Stands in for com.lzy.widget:imagepicker (ui.ImagePreviewDelActivity), which no registry serves: a plain working
// replacement written from the app's calls. Shows the images given in ImagePicker.EXTRA_IMAGE_ITEMS one per page,
// starting at ImagePicker.EXTRA_SELECTED_IMAGE_POSITION; 删除 drops the shown one. Going back returns the images
// left under ImagePicker.EXTRA_IMAGE_ITEMS with ImagePicker.RESULT_CODE_BACK.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> items;
    private ViewPager pager;
    private TextView title;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (items == null) {
            items = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back);
        title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(this);
        delete.setText("删除");
        // Deletes at once; the library first asks in a dialog whether to delete the photo.
        delete.setOnClickListener(v -> deleteCurrent());
        bar.addView(delete);
        root.addView(bar);

        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView, so pages cannot be zoomed, unlike the library, whose preview
                // pages are zoomable photo views.
                ImageView image = new ImageView(ImagePreviewDelActivity.this);
                String path = items.get(position).path;
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    ImagePicker.getInstance().getImageLoader().displayImagePreview(ImagePreviewDelActivity.this, path,
                            image, container.getWidth(), container.getHeight());
                } else {
                    image.setImageBitmap(ImageGridActivity.decode(path, getResources().getDisplayMetrics().widthPixels));
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showTitle();
        setContentView(root);
    }

    private void showTitle() {
        title.setText((pager.getCurrentItem() + 1) + "/" + items.size());
    }

    private void deleteCurrent() {
        if (items.isEmpty()) {
            return;
        }
        items.remove(pager.getCurrentItem());
        if (items.isEmpty()) {
            onBackPressed();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        showTitle();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }
}
