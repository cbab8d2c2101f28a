package device

/** Facts about this device. */
class DeviceInfoProvider
