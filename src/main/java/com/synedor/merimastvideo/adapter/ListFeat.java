package com.synedor.merimastvideo.adapter;

/**
 * One page of the featured pager, with the same fields as a list row.
 */
public class ListFeat extends ListFire {
}
