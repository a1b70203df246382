package com.devspark.sidenavigation;

/**
 * Stand-in for the SideNavigation library's callback (no registry serves that library): told the
 * id of the menu item that was tapped.
 */
public interface ISideNavigationCallback {

	public void onSideNavigationItemClick(int itemId);
}
