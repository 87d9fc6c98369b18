/*
 * Posted by CityUpdateInfoLoader once update info is applied; it refreshes the fragment's search
 * list.
 */
package com.zalbera.rabbit.setting;

class CityUpdateInfoCallback implements Runnable {
    final CityUpdateInfoLoader parent;

    CityUpdateInfoCallback(CityUpdateInfoLoader parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.refreshSearch();
    }
}
