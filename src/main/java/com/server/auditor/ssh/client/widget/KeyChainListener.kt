package com.server.auditor.ssh.client.widget

/** A screen that edits a keychain item (key, certificate) and hears of its sheets. */
interface KeyChainListener
