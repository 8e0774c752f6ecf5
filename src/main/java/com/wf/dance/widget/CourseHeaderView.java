/*
 * Builds a vertical stack of horizontal tag pickers, one MyGallery for each group in the course
 * bean's rank map. Two arrays indexed by group hold each group's chosen tag name and chosen tag
 * code. Each selection updates both arrays, joins the non-empty names with dots into tagData, and
 * asks a hosting DanceCourseActivity to reload page 1. The host reads the result through getAllTag
 * and getSearchTag, whose arrays exist only once initData has run on a non-empty map.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.dance.R;
import com.wf.dance.bean.CourseLiseBean;
import com.wf.dance.ui.activity.DanceCourseActivity;

import java.util.List;

/**
 * 课程头部选择层
 */

public class CourseHeaderView extends LinearLayout {

    Context mContext;

    /**
     * Padding from dip20: the full value on the left and right, half of it on the top and bottom.
     */
    int mMarginPadding = 0;

    /**
     * Chosen tag name for each group. Position 0 stores "", so that group adds nothing to the
     * joined string.
     */
    String mTagList[];

    /**
     * Chosen tag code for each group, including the code of position 0.
     */
    int mCodeList[];

    /**
     * Dot-joined tag names, null until the first selection event.
     */
    String tagData;

    public CourseHeaderView(Context context) {
        super(context);
        initContext(context);
    }

    public CourseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public CourseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public void initContext(Context context) {
        mContext = context;
        mMarginPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dip20);
        this.setOrientation(LinearLayout.VERTICAL);

        this.setPadding(mMarginPadding, mMarginPadding / 2, mMarginPadding, mMarginPadding / 2);

    }

    /**
     * 装配头部
     *
     * @param courseLiseBean 课程数据
     */
    public void initData(final CourseLiseBean courseLiseBean) {
        // Returns before creating any arrays when the map is empty, so the getters keep their
        // earlier values.
        if (courseLiseBean.getmRankMap().size() == 0) {
            return;
        }
        mTagList = new String[courseLiseBean.getmRankMap().size()];//存放所有tag名称
        mCodeList = new int[courseLiseBean.getmRankMap().size()];//存放所有的tag id
        // Loop index i is both the gallery's tag and the slot in both arrays.
        for (int i = 0; i < courseLiseBean.getmRankMap().size(); i++) {
            final List<CourseLiseBean.CourseItem> data = courseLiseBean.getmRankMap().valueAt(i);
            final MyGallery gallery = new MyGallery(mContext);
            gallery.setTag(i);
            final TextAdapter adapter = new TextAdapter(mContext, data);
            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    adapter.setSelect(i);
                    // Name slots are filled by selection events only. A group never selected stays
                    // null, and the join below treats that as empty.
                    if (i != 0) {
                        mTagList[((int) gallery.getTag())] = adapter.getTag();//第x条的Tag放入集合中
                    } else {
                        mTagList[((int) gallery.getTag())] = "";
                    }
                    mCodeList[(int) gallery.getTag()] = adapter.getCode();//存放所有的TagCode

                    //拼装tag
                    StringBuffer tagBuffer = new StringBuffer("");
                    // A dot is added only between two non-empty names. Slots {"A", "", "C"} give
                    // "A.C", and {null, "B"} gives "B".
                    for (int j = 0; j < mTagList.length; j++) {
                        if (!TextUtils.isEmpty(tagBuffer.toString()) && !TextUtils.isEmpty(mTagList[j])) {
                            tagBuffer.append(".");
                        }
                        if (!TextUtils.isEmpty(mTagList[j])) {
                            tagBuffer.append(mTagList[j]);
                        }
                    }
                    // The joined string is stored before the reload, so the host can read it
                    // through getAllTag. The reload runs only when the view's context is a
                    // DanceCourseActivity.
                    tagData = tagBuffer.toString();
                    //重新拉取课程
                    if (mContext instanceof DanceCourseActivity) {
                        ((DanceCourseActivity) mContext).refresh(1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            gallery.setAdapter(adapter);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each gallery after the first gets a top margin of dip10.
            if (i != 0) {
                params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dip10);
            } else {
                params.topMargin = 0;
            }
            this.addView(gallery, params);
            // Seeds the code slot with the adapter's initial selection at position 0, so every
            // group has a code before any pick.
            mCodeList[(int) gallery.getTag()] = adapter.getCode();//存放所有的TagCode
        }

    }


    /**
     * Null until a selection event has run.
     */
    public String getAllTag() {
        return tagData;
    }

    /**
     * Returns the array itself, so later selections change what the caller holds.
     */
    public int[] getSearchTag() {
        return mCodeList;
    }

    /**
     * 课程字典适配器
     */
    class TextAdapter extends BaseAdapter {

        Context mContext;
        List<CourseLiseBean.CourseItem> mData;
        /**
         * Selected position, starting at 0; getTag and getCode read the item at this position.
         */
        int select = 0;

        public TextAdapter(Context context, List<CourseLiseBean.CourseItem> data) {
            this.mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new view on every call. The selected position gets the select background
            // with red text, and the others get the normal background with black text.
            View v = LayoutInflater.from(mContext).inflate(R.layout.course_item, null);
            ((TextView) v.findViewById(R.id.course_tv_id)).setText(mData.get(i).getTagName());

            if (i == select) {
                v.findViewById(R.id.course_tv_id).setBackground(getResources().getDrawable(R.drawable.course_select_bg));
                ((TextView) v.findViewById(R.id.course_tv_id)).setTextColor(getResources().getColor(R.color.red));
            } else {
                v.findViewById(R.id.course_tv_id).setBackground(getResources().getDrawable(R.drawable.course_normal_bg));
                ((TextView) v.findViewById(R.id.course_tv_id)).setTextColor(getResources().getColor(R.color.black));
            }
            return v;
        }

        /**
         * Redraws every item so that the highlight moves to the new position.
         */
        public void setSelect(int select) {
            this.select = select;
            notifyDataSetChanged();
        }

        public String getTag() {
            return mData.get(select).getTagName();
        }

        public int getCode() {
            return mData.get(select).getTagCode();
        }

    }
}
