/*
 * Lists SZTCard entries in a ListView, each row showing a card type label, a number line, an
 * optional remark and an icon chosen by card type, plus unwrap, invoice and manage buttons.
 * getView reads the card type through getItemViewType and uses it to pick the label, the icon and
 * the string resources for the number and money lines. All three buttons report through one
 * ClickListener with the row position and the clicked view, so the host tells them apart by the
 * view passed in. refreshData replaces the list reference and clear empties it in place, both
 * followed by notifyDataSetChanged.
 */
package com.torsanor.xdt.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alberio.order.client.emuns.CardTypeEnum;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.card.SZTCard;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class MySZTCardListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null after the two-argument constructor, so refreshData must be called before the adapter is
     * attached, because getCount dereferences it.
     */
    private List<SZTCard> cardList;
    private Activity context;
    private ClickListener viewClick;

    public MySZTCardListAdapter(Activity context, ClickListener viewClick) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.viewClick = viewClick;
    }

    public MySZTCardListAdapter(Activity context, List<SZTCard> voichersList, ClickListener viewClick) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.cardList = voichersList;
        this.viewClick = viewClick;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than card identity.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the card's raw type code; getView reads it back to choose the label, icon and
        // text format.
        return cardList.get(position).getCardType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params are not applied by the
            // inflater.
            convertView = mInflater.inflate(R.layout.list_item_my_szt_card, null);
            viewHolder.card_type = (TextView) convertView.findViewById(R.id.card_type);
            viewHolder.card_num = (TextView) convertView.findViewById(R.id.card_num);
            viewHolder.card_money = (TextView) convertView.findViewById(R.id.card_money);
            viewHolder.card_remark = (TextView) convertView.findViewById(R.id.card_remark);
            viewHolder.icon_card = (ImageView) convertView.findViewById(R.id.icon_card);
            viewHolder.unwrap = (TextView) convertView.findViewById(R.id.unwrap);
            viewHolder.invoice = (TextView) convertView.findViewById(R.id.invoice);
            viewHolder.card_manage = (TextView) convertView.findViewById(R.id.card_manage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int type = getItemViewType(position);
        viewHolder.card_type.setText(CardTypeEnum.getLable(type));

        // A new listener is created on every bind so the stored position matches the card now
        // shown in this possibly recycled row.
        viewHolder.unwrap.setOnClickListener(new UnwrapListener(position));

        SZTCard card = cardList.get(position);
        // Visibility is set both ways because a recycled row would otherwise keep the previous
        // card's remark.
        if (StringUtil.isNotEmpty(card.getRemark())) {
            viewHolder.card_remark.setVisibility(View.VISIBLE);
            viewHolder.card_remark.setText(context.getString(R.string.hint_text_card_remark, card.getRemark()));
        } else {
            viewHolder.card_remark.setVisibility(View.GONE);
        }

        // A final copy lets the anonymous listeners reach the holder; they pass holder.invoice or
        // holder.card_manage as the view, so the host can tell the two buttons apart.
        final ViewHolder holder = viewHolder;
        viewHolder.invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClick.onClicked(position, holder.invoice);
            }
        });

        // Normal and prepaid cards use the common icon, and only the card number line is filled;
        // the money text is not set for them.
        if (type == CardTypeEnum.NORMAL_CARD.getCardType() || type == CardTypeEnum.PREPAID_CARD.getCardType()) {
            viewHolder.icon_card.setBackgroundResource(R.mipmap.icon_szt_common);
            viewHolder.card_money.setVisibility(View.GONE);
            viewHolder.card_num.setText(context.getString(R.string.hint_text_card_num, card.getCardNo()));
        } else if (type == CardTypeEnum.SHARKEY_CARD.getCardType() || type == CardTypeEnum.SHUASHUA_CARD.getCardType()
                || type == CardTypeEnum.TIGER_FISH_CARD.getCardType() || type == CardTypeEnum.JIEDE_CARD.getCardType()
                || type == CardTypeEnum.STARWRIST_CARD.getCardType()) {
            // These five types share one icon; the money text is built by converting getCardMoney
            // with AmountUtils.changeF2Y and parsing the formatted resource string as HTML.
            viewHolder.icon_card.setBackgroundResource(R.mipmap.icon_szt_shark);
            viewHolder.card_money.setVisibility(View.GONE);
            viewHolder.card_num.setText(context.getString(R.string.hint_text_card_num, card.getCardNo()));
            viewHolder.card_money.setText(Html.fromHtml(context.getString(R.string.hint_text_card_money,
                    AmountUtils.changeF2Y(card.getCardMoney()))));

        } else if (type == CardTypeEnum.TELECOM_MOBILE_CARD.getCardType()) {
            viewHolder.icon_card.setBackgroundResource(R.mipmap.icon_szt_telecom);
            viewHolder.card_money.setVisibility(View.GONE);
            viewHolder.card_num.setText(context.getString(R.string.hint_text_card_num, card.getCardNo()));
            viewHolder.card_money.setText(Html.fromHtml(context.getString(R.string.hint_text_card_money,
                    AmountUtils.changeF2Y(card.getCardMoney()))));
        } else if (type == CardTypeEnum.CHINA_MOBILE_CARD.getCardType()) {
            viewHolder.icon_card.setBackgroundResource(R.mipmap.icon_szt_china_mobile);
            viewHolder.card_money.setVisibility(View.GONE);
            viewHolder.card_num.setText(context.getString(R.string.hint_text_card_num, card.getCardNo()));
            viewHolder.card_money.setText(Html.fromHtml(context.getString(R.string.hint_text_card_money,
                    AmountUtils.changeF2Y(card.getCardMoney()))));

        } else if (type == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {
            viewHolder.icon_card.setBackgroundResource(R.mipmap.icon_szt_unicom);
            viewHolder.card_money.setVisibility(View.GONE);
            viewHolder.card_num.setText(context.getString(R.string.hint_text_card_num, card.getCardNo()));
            viewHolder.card_money.setText(Html.fromHtml(context.getString(R.string.hint_text_card_money,
                    AmountUtils.changeF2Y(card.getCardMoney()))));
        } else if (type == CardTypeEnum.INSIDE_SKY_CARD.getCardType()) {
            viewHolder.icon_card.setBackgroundResource(R.mipmap.icon_szt_common);
            viewHolder.card_money.setVisibility(View.GONE);
            viewHolder.card_num.setText(context.getString(R.string.hint_text_card_num, card.getCardNo()));
            // An empty amount is replaced with "0" on the model itself before conversion, so
            // changeF2Y never receives an empty value here and the change stays in the list.
            if (StringUtil.isEmpty(card.getCardMoney())) {
                card.setCardMoney("0");
            }
            viewHolder.card_money.setText(Html.fromHtml(context.getString(R.string.hint_text_card_money,
                    AmountUtils.changeF2Y(card.getCardMoney()))));
        } else if (type == CardTypeEnum.TELECOM_OTA_CARD.getCardType() || type == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {
            // The two OTA types differ only in icon; both show the number through the phone-number
            // string resource instead of the card-number one.
            if (type == CardTypeEnum.TELECOM_OTA_CARD.getCardType()) {
                viewHolder.icon_card.setBackgroundResource(R.mipmap.icon_szt_telecom);
            }
            if (type == CardTypeEnum.UNICOM_OTA_CARD.getCardType()) {
                viewHolder.icon_card.setBackgroundResource(R.mipmap.icon_szt_unicom);
            }
            viewHolder.card_num.setText(context.getString(R.string.hint_text_phone_num, card.getCardNo()));
            viewHolder.card_money.setVisibility(View.GONE);
            viewHolder.card_money.setText(Html.fromHtml(context.getString(R.string.hint_text_card_money,
                    AmountUtils.changeF2Y(card.getCardMoney()))));

            // Replaces the UnwrapListener set earlier in this bind with another for the same
            // position.
            viewHolder.unwrap.setOnClickListener(new UnwrapListener(position));
        }

        // Like the invoice button, this reports the captured position together with the manage
        // view.
        viewHolder.card_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClick.onClicked(position, holder.card_manage);
            }
        });

        return convertView;
    }

    public void refreshData(List<SZTCard> cmList) {
        this.cardList = cmList;
        notifyDataSetChanged();
    }

    public void clear() {
        this.cardList.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView unwrap;
        public TextView invoice;
        public TextView card_manage;
        public TextView card_type;
        public TextView card_num;
        public TextView card_money;
        public TextView card_remark;
        public ImageView icon_card;
    }

    /**
     * Keeps the position given at bind time, so a click reports the card the row was last bound
     * to.
     */
    class UnwrapListener implements View.OnClickListener {
        int position;

        public UnwrapListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewClick.onClicked(position, v);
        }
    }

    /**
     * One callback serves the unwrap, invoice and manage buttons; the view argument identifies
     * which was pressed.
     */
    public interface ClickListener {
        void onClicked(int position, View v);
    }
}
