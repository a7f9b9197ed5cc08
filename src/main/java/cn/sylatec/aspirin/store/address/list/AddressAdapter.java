/*
 * Binds AddressBean items to address row views in a multitype list and turns row events into calls
 * on one AddressActionListener. Each bind gives the row's AddressItemView the address and a fresh
 * listener that captures that address. It also sets a click handler on the whole row, so a
 * recycled view reports the address it currently shows.
 */
package cn.sylatec.aspirin.store.address.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.aspirin.bean.store.AddressBean;
import cn.sylatec.aspirin.store.R;
import cn.sylatec.aspirin.store.widget.AddressItemView;

public class AddressAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * May be null, in which case every row event is dropped.
     */
    private AddressActionListener listener;

    public interface AddressActionListener {
        void onAddressClick(AddressBean address);
        void onDeleteClick(AddressBean bean);
        void onEditClick(AddressBean bean);
        void onDefaultChanged(boolean checked, AddressBean bean);
    }

    public AddressAdapter(AddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * The layout's root view must be an AddressItemView, since the holder casts itemView to that
     * type.
     */
    protected AddressViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_address_item, parent, false);
        return new AddressViewHolder(view);
    }

    protected void bindAddress(AddressViewHolder holder, final AddressBean address) {
        holder.addressItemView.bindAddress(address);
        // A new listener is set on every bind; reusing an old one would report the address the
        // view showed before it was recycled.
        holder.addressItemView.setOnAddressItemListener(new AddressItemView.OnAddressItemListener() {
            @Override
            public void onDefaultChanged(boolean checked) {
                if (listener != null) {
                    listener.onDefaultChanged(checked, address);
                }
            }

            @Override
            public void onDelete() {
                if (listener != null) {
                    listener.onDeleteClick(address);
                }
            }

            @Override
            public void onEdit() {
                if (listener != null) {
                    listener.onEditClick(address);
                }
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddressClick(address);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts rely on this binder being registered only for AddressBean items, as the list
        // activity does.
        bindAddress((AddressViewHolder) holder, (AddressBean) item);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {

        private final AddressItemView addressItemView;

        AddressViewHolder(View itemView) {
            super(itemView);
            addressItemView = (AddressItemView) itemView;
        }

    }
}
