package com.evrovia.assistant.view.login;

import android.widget.CompoundButton;

/**
 * Keeps selectedCodes (fid values) and selectedItems in step for the delete actions.
 */
class FavCheckChangeListener implements
                CompoundButton.OnCheckedChangeListener {
            private final int position;
            final FavAdapter adapter;

            FavCheckChangeListener(FavAdapter adapter,int position) {
                this.adapter=adapter;
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // The contains check stops duplicates when the listener fires again for the
                    // same row. A second item with an equal fid is never added.
                    if (!adapter.activity.selectedCodes
                            .contains(adapter.getFavItem(position).getFid())) {
                        adapter.activity.selectedCodes.add(adapter.getFavItem(position)
                                .getFid());
                        adapter.activity.selectedItems.add(adapter.getFavItem(position));
                    }
                } else {
                    // Unchecking removes one matching code and this item; if the code is absent,
                    // nothing changes.
                    if (adapter.activity.selectedCodes.contains(adapter
                            .getFavItem(position).getFid())) {
                        adapter.activity.selectedCodes.remove(adapter.getFavItem(position)
                                .getFid());
                        adapter.activity.selectedItems.remove(adapter.getFavItem(position));
                    }
                }
            }

        }
