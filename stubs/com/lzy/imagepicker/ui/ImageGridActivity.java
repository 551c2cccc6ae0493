// Stands in for com.lzy.widget:imagepicker (ui.ImageGridActivity), which no registry serves: a plain working
// replacement written from the app's calls. Lists the image files of the device's pictures folder in a grid. In
// multi mode the user ticks up to the select limit (the images passed in EXTRAS_IMAGES start ticked) and taps
// 完成; in single mode a tap picks the image. The picked images go back under ImagePicker.EXTRA_RESULT_ITEMS with
// ImagePicker.RESULT_CODE_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_IMAGES = "IMAGES";

    private final List<File> files = new ArrayList<>();
    /**
     * The selection lives in this activity and starts from the EXTRAS_IMAGES list; the library
     * keeps it in the ImagePicker singleton, which this stub's ImagePicker has no field for.
     */
    private ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView title;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (given != null) {
            selected = new ArrayList<>(given);
        }
        // Only files under the public Pictures folder, found by name suffix, are listed; the
        // library instead asks MediaStore for every indexed image and lets the user switch between
        // the folders they sit in.
        listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        final boolean multi = ImagePicker.getInstance().isMultiMode();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (multi) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(v -> returnItems(selected));
            bar.addView(done);
        }
        root.addView(bar);

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(ImageGridActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                    ImageView image = new ImageView(ImageGridActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    CheckBox check = new CheckBox(ImageGridActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    check.setVisibility(multi ? View.VISIBLE : View.GONE);
                    item.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = files.get(position).getAbsolutePath();
                ImageView image = (ImageView) item.getChildAt(0);
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, path, image, cell, cell);
                } else {
                    image.setImageBitmap(decode(path, cell));
                }
                ((CheckBox) item.getChildAt(1)).setChecked(indexOf(path) >= 0);
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = files.get(position).getAbsolutePath();
            ImageItem picked = new ImageItem();
            picked.path = path;
            // Single mode returns the tapped image at once; the library, with crop on (its
            // default), first opens its crop screen, which this stub never does.
            if (!multi) {
                ArrayList<ImageItem> one = new ArrayList<>();
                one.add(picked);
                returnItems(one);
                return;
            }
            // In multi mode a tap anywhere on the cell toggles the tick here; in the library a tap
            // on the image opens a preview, and only the check box toggles selection.
            int index = indexOf(path);
            if (index >= 0) {
                selected.remove(index);
            } else if (selected.size() >= ImagePicker.getInstance().getSelectLimit()) {
                Toast.makeText(this, "最多选择" + ImagePicker.getInstance().getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                selected.add(picked);
            }
            adapter.notifyDataSetChanged();
            showTitle(multi);
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setEmptyView(empty);
        showTitle(multi);
        setContentView(root);
    }

    private void listImages(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                listImages(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                files.add(f);
            }
        }
    }

    /** Decodes the image scaled down to about size pixels, for when no ImageLoader is set; null if unreadable. */
    static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (path.equals(selected.get(i).path)) {
                return i;
            }
        }
        return -1;
    }

    private void showTitle(boolean multi) {
        title.setText(multi ? "图片 " + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit() : "图片");
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
