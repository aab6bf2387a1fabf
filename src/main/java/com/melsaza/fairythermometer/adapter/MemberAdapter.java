/*
 * Feeds a RecyclerView from its own list, which is filled by notifyAdapter; each row shows a name
 * and, for the selected member, a check mark. In mode 0 a tap writes the selection to DBManager,
 * then sets the in-memory flags to match. In any other mode a tap starts AddMemberActivity with
 * the serialized bean. Both setMode and notifyAdapter redraw every row.
 */
package com.melsaza.fairythermometer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaza.fairythermometer.AddMemberActivity;
import com.melsaza.fairythermometer.R;
import com.melsaza.fairythermometer.db.DBManager;
import com.melsaza.fairythermometer.db.MemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The member list. In check mode (0) a tap makes that member the current one; in edit mode (1) a
 * tap opens AddMemberActivity with it.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {
    /**
     * Any mode value other than 0 behaves as edit mode.
     */
    private static final int MODE_CHECK = 0;

    private final Context context;
    private final Typeface typeface;
    /**
     * The adapter's own list: notifyAdapter copies items in, so the caller's list is not kept.
     */
    private final List<MemberBean> list = new ArrayList<>();
    private int mode = MODE_CHECK;

    public MemberAdapter(Context context) {
        this.context = context;
        typeface = ResourcesCompat.getFont(context, R.font.puhui);
    }

    /**
     * isAdd false replaces the rows with data, true appends data to them.
     */
    public void notifyAdapter(List<MemberBean> data, boolean isAdd) {
        // For example, rows [A, B] with data [C] become [C] when isAdd is false and [A, B, C] when
        // it is true.
        if (!isAdd) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so the listener is set again on each bind, capturing the bean for
        // this position.
        final MemberBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        holder.imgCheck.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_CHECK) {
                    // The database is updated first, then the list. The comparison is by identity
                    // (==), so only the tapped object is checked, even if another bean has the
                    // same id.
                    DBManager.getInstance().selectMember(bean.getId());
                    for (MemberBean member : list) {
                        member.setSelect(member == bean);
                    }
                    notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(context, AddMemberActivity.class);
                    // MemberBean is Serializable, so it travels as a serialized copy; edits in the
                    // other activity do not change this bean.
                    intent.putExtra("member", bean);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner (non-static) class so it can apply the adapter's typeface.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView imgCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvName.setTypeface(typeface);
            imgCheck = itemView.findViewById(R.id.img_check);
        }
    }
}
