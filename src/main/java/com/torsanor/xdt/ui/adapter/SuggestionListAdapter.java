/*
 * Shows feedback entries in swipeable rows. Each row shows the question and its date, an optional
 * thumbnail and, when present, the reply and its date, plus a remove button revealed by swiping.
 * BaseSwipeAdapter inflates a row through generateView and fills it through fillValues.
 * getSwipeLayoutResourceId names the SwipeLayout inside the row. Remove closes the swipe and gives
 * the entry's id to the callback passed at construction. The list is held by reference and changed
 * through refreshData, clear and addItem.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torsanor.xdt.R;
import com.torsanor.xdt.model.account.ReplyResponse;
import com.torsanor.xdt.utils.ImageLoadingUtils;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class SuggestionListAdapter extends BaseSwipeAdapter {
    private List<ReplyResponse> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private SuggestionCallbackInterface mInterface;

    public SuggestionListAdapter(Context context, List<ReplyResponse> list, SuggestionCallbackInterface inf) {
        mContext = context;
        mList = list;
        mInterface = inf;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public void fillValues(int position, View convertView) {

        // Child views are looked up again on every fill, because these rows keep no holder tag.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));

        final TextView content = (TextView) convertView.findViewById(R.id.content);
        final TextView createDate = (TextView) convertView.findViewById(R.id.createDate);
        final TextView revertContent = (TextView) convertView
                .findViewById(R.id.revertContent);
        final TextView updateDate = (TextView) convertView.findViewById(R.id.updateDate);

        ImageView remove = (ImageView) convertView.findViewById(R.id.remove);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        LinearLayout replyLayout = (LinearLayout) convertView.findViewById(R.id.replyLayout);

        final ReplyResponse model = (ReplyResponse) getItem(position);
        String replyContent = model.getRevertContent();

        // The content is HTML-escaped before it is put into the format string and parsed by
        // Html.fromHtml. Markup characters typed by the user therefore show as text, while the
        // resource string's own markup still applies.
        content
                .setText(Html.fromHtml(mContext.getString(R.string.suggestion_question,
                        TextUtils.htmlEncode(String.valueOf(model.getContent())))));
        createDate.setText(model.getCreateDate());

        String imageUrl = model.getImg();
        // An empty image URL hides the thumbnail. Both branches set visibility because the row may
        // be reused from another entry.
        if (StringUtil.isEmpty(imageUrl)) {
            img.setVisibility(View.GONE);
        } else {
            // thumbnail size parameters
            imageUrl = imageUrl + "?imageView/2/w/200/h/200";
            img.setVisibility(View.VISIBLE);
            ImageLoadingUtils.loadImage(mContext, imageUrl, img);
        }
        // The reply block shows only when reply text exists. Visibility is set both ways so a
        // reused row does not keep the previous entry's reply.
        if (StringUtil.isEmpty(replyContent)) {
            replyLayout.setVisibility(View.GONE);
        } else {
            updateDate.setText(model.getUpdateDate());
            revertContent
                    .setText(Html.fromHtml(mContext.getString(R.string.suggestion_reply,
                            TextUtils.htmlEncode(replyContent))));
            replyLayout.setVisibility(View.VISIBLE);
        }

        remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only closes the swipe and reports the id; the adapter itself removes nothing
                // from its list.
                swipeLayout.close();
                mInterface.delete(model.getId());
            }
        });
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated without a parent, so the item root's layout_ attributes are not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.suggestion_list_item, null);
        return v;
    }

    @Override
    public int getSwipeLayoutResourceId(int arg0) {
        // Every row uses the same id, which fillValues also uses to find the SwipeLayout.
        return R.id.swipe;
    }

    public void refreshData(List<ReplyResponse> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    public void addItem(ReplyResponse lm) {
        // Does not notify, so the caller must refresh afterwards.
        mList.add(lm);
    }


    /**
     * 是否删除
     */
    public interface SuggestionCallbackInterface {
        /**
         * Receives the id of the entry whose remove button was tapped.
         */
        public void delete(String id);

    }


}
