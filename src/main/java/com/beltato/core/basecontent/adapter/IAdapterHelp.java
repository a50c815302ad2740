/*
 * The data entry point of a list adapter: it replaces the rows and refreshes, or reads the current
 * rows.
 */
package com.beltato.core.basecontent.adapter;

import java.util.List;

/**
 * 列表适配器的数据入口: 换一批数据并刷新，取当前数据
 */
public interface IAdapterHelp {
    void notifyDataSetChanged(List list);

    List getData();
}
