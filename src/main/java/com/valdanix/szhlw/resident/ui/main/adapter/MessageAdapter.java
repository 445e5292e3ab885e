/*
 * Lists MessageBean entries as rows showing topic, content and send time. Taps are passed to the
 * base adapter's item click listener. The ViewHolder finds its three text views once by id, and
 * onBindViewHolder copies the bean's fields into them for each position.
 */
package com.valdanix.szhlw.resident.ui.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdanix.szhlw.resident.R;
import com.valdanix.szhlw.resident.ui.base.BaseRecyclerViewAdapter;
import com.valdanix.szhlw.resident.ui.main.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends BaseRecyclerViewAdapter<MessageBean, MessageAdapter.ViewHolder> {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public MessageAdapter(Context context, List<MessageBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        MessageBean message = getItem(position);
        holder.title.setText(message.messageTopic);
        holder.content.setText(message.messageContent);
        // The send time is shown exactly as the bean holds it.
        holder.time.setText(message.sendTime);

        // The callback receives v, the clicked view. That is the same object as holder.view,
        // because the listener is attached there. The position is the one passed to this bind.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }


    /**
     * The text view fields are private, yet the adapter reads them directly. Java allows this
     * because an enclosing class may access private members of its nested classes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView title;
        private TextView content;
        View view;


        public ViewHolder(View itemView) {
            super(itemView);
            this.time = itemView.findViewById(R.id.item_tv_time);
            this.title = itemView.findViewById(R.id.item_tv_title);
            this.content = itemView.findViewById(R.id.item_tv_content);
            this.view = itemView;
        }
    }
}
