/*
 * Receives Baidu fixes for LocationHelper. Each fix is forwarded to the app listener if one is
 * set, logged at error level, and recorded through onBdLocation.
 */
package com.zalbera.rabbit.helper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbera.lib.util.Logger;

class LocationReceiver implements BDLocationListener {
    final LocationHelper owner;

    LocationReceiver(LocationHelper locationHelper){
        owner = locationHelper;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (owner.externalListener != null) {
            owner.externalListener.onReceiveLocation(bdLocation);
        }
        Logger.error(String.format("requestLocation success ! lat = %10.7f,lon = %10.7f code = %d ,toString = %s", bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getLocType(), bdLocation.toString()));
        owner.onBdLocation(bdLocation);
        // The listener is checked again after recording, so a requestLocation made with no
        // listener stops the client after its first fix.
        if (owner.externalListener == null) {
            //内部调用的
            //更新完成,并保存位置
            owner.stopClient();
        }
    }
}
