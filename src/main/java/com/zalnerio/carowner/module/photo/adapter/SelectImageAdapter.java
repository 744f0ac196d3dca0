/*
 * Grid adapter that lets the user pick images from a list of ImageBean items. With limit 1,
 * tapping an image returns its uri in the "choose" extra with RESULT_OK and finishes the activity.
 * With a larger limit, checkboxes are shown, and both checkbox and image taps keep checkedList in
 * step with each bean's checked flag. A selection that would push the count over limit is undone
 * with a toast. The host reads the public checkedList to collect the result.
 */
package com.zalnerio.carowner.module.photo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.imageloader.frescohelper.FrescoHelper;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;
import com.zalnerio.carowner.module.photo.model.ImageBean;
import com.zalnerio.carowner.widget.Toasty;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends BasicAdapter implements AdapterView.OnItemClickListener {
    /**
     * Public so the host activity can read the selection; entries are kept in the order they were
     * checked.
     */
    public List<ImageBean> checkedList = new ArrayList<>();
    private int limit = 1;
    private Activity context;

    /**
     * Left empty; taps are handled by the per-view listeners set in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public SelectImageAdapter(Activity mContext, int limit) {
        super(mContext);
        this.limit = limit;
        context = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        final ImageBean imageBean = (ImageBean) getItem(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_choose_image, null);
            viewHolder.image = (FrescoImageView) convertView.findViewById(R.id.image);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.checkBox.setChecked(imageBean.isChecked());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A final copy is needed because the anonymous listeners below capture it.
        final ViewHolder finalViewHolder = viewHolder;
        // Listeners are set again on every bind so a recycled row acts on the bean now at this
        // position, not the one it showed before.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当选择多张图片时，且checkbox复选框状态变化时，提前将集合中的数据存储起来，等到点击确定回传数据
                imageBean.setIsChecked(finalViewHolder.checkBox.isChecked());
                // List.contains uses ImageBean equals. The list gains an entry only when the bean
                // becomes checked and loses it only when unchecked, so it never holds duplicates.
                if (checkedList.contains(imageBean)) {
                    if (!imageBean.isChecked())
                        checkedList.remove(imageBean);
                } else {
                    if(imageBean.isChecked()&&!checkedList.contains(imageBean))
                        checkedList.add(imageBean);
                }
                // The item is added first and then undone if it breaks the limit. For example,
                // with limit 3 and three already checked, checking a fourth makes the size 4,
                // which is greater than 3, so the box, flag and entry are reverted. Unchecking
                // never triggers this because the flag is then false.
                if (checkedList.size() > limit &&imageBean.isChecked()) {
                    finalViewHolder.checkBox.setChecked(false);
                    imageBean.setIsChecked(false);
                    checkedList.remove(imageBean);
                    Toasty.normal(context, "最多选择" + limit + "张").show();
                }
            }
        });
        // With a larger limit, the box is synced to the bean on every bind because the view may be
        // recycled.
        if (limit == 1) {//如果只是单选，就不要显示checkbox
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setChecked(imageBean.isChecked());
        }
        viewHolder.image.setLayoutParams(frameParams);
        FrescoHelper.loadFrescoImage(viewHolder.image, imageBean.getImageUri(), R.drawable.default_load_cover_bg, true, new Point(200, 200));
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection returns the tapped image right away, with no confirm step.
                if (1 == limit) {
                    Intent intent = new Intent();
                    intent.putExtra("choose", imageBean.getImageUri());
                    //返回数据
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                } else {
                    // setChecked called in code does not fire the checkbox's OnClickListener, so
                    // the same bookkeeping is repeated here after toggling the box manually.
                    if (finalViewHolder.checkBox.isChecked()) {
                        finalViewHolder.checkBox.setChecked(false);
                    } else {
                        finalViewHolder.checkBox.setChecked(true);
                    }
                    //当选择多张图片时，且checkbox复选框状态变化时，提前将集合中的数据存储起来，等到点击确定回传数据
                    imageBean.setIsChecked(finalViewHolder.checkBox.isChecked());
                    if (checkedList.contains(imageBean)) {
                        if (!imageBean.isChecked())
                            checkedList.remove(imageBean);
                    } else {
                        if(imageBean.isChecked()&&!checkedList.contains(imageBean))
                            checkedList.add(imageBean);
                    }
                    if (checkedList.size() > limit &&imageBean.isChecked()) {
                        finalViewHolder.checkBox.setChecked(false);
                        imageBean.setIsChecked(false);
                        checkedList.remove(imageBean);
                        Toasty.normal(context, "最多选择" + limit + "张").show();
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        FrescoImageView image;
        CheckBox checkBox;
    }
}
