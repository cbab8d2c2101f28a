package com.server.auditor.ssh.client.synchronization.api.models

/** Describes this mobile device to the sync API. */
class MobileDeviceHelper
