/*
 * Bean describing the device and its install context: platform type, hardware identifiers, OS,
 * network, region, version, channel and device name. The fields have package access, so classes in
 * this package can read and write them directly as well as through the getters and setters.
 */
package com.garvinex.freshpoint.HDefinition;

public class HMachineInfo {
    /**
     * Only the codes 1, 2 and 3 in the note carry a meaning; the setter accepts any int, and the
     * field defaults to 0.
     */
    int DeviceType;//	 设备类型 1.安卓 2.iOS 3.其他	int	M
    String MacAddress;// 设备唯一标识mac地址	string	M
    String OS; // 操作系统	string	O
    String NetWork;// 网络：4G/3G/2G/WIFI	string	O
    String Area;    // 地区	  string	O
    /**
     * Held as a String, so the int BuildConfig.VERSION_CODE must be converted before it is stored
     * here.
     */
    String VersionCode;    // 版本号	string	O
    String Channel;    // 渠道	string	O
    String IMEI;//手机设备唯一标识： 通话 读取手机状态和身份
    String Device;//设备名字

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getOS() {
        return OS;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }

    public String getNetWork() {
        return NetWork;
    }

    public void setNetWork(String netWork) {
        NetWork = netWork;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }
}
