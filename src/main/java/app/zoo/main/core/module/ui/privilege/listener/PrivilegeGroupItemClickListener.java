/*
 * Made per group with the groups adapter, and holds both for as long as the row's item adapter
 * uses it. On a tap it asks the adapter for its listener at that moment, so a listener set after
 * binding is still used, and passes the privilege, the group's name and the position the item
 * adapter reports.
 */
package app.zoo.main.core.module.ui.privilege.listener;

import cn.net.telridor.zoo.main.model.beans.Privilege;
import cn.net.telridor.zoo.main.model.beans.PrivilegesGroup;
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewAdapter;
import cn.net.telridor.zoo.main.ui.privilege.adapter.PrivilegeGroupsAdapter;

/**
 * A tap on a privilege inside a group: handed to the groups adapter's listener with the group's name.
 */
public final class PrivilegeGroupItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener<Privilege> {

    private final PrivilegeGroupsAdapter adapter;
    private final PrivilegesGroup group;

    public PrivilegeGroupItemClickListener(PrivilegeGroupsAdapter adapter, PrivilegesGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onItemClick(Privilege item, int position) {
        adapter.getListener().onPrivilegeClick(item, group.getName(), position);
    }
}
