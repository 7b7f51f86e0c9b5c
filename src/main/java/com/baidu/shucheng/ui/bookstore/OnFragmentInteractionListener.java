package com.baidu.shucheng.ui.bookstore;

/**
 * Must be implemented by activities that contain {@link BookStoreFragment}.
 */
public interface OnFragmentInteractionListener {
}
