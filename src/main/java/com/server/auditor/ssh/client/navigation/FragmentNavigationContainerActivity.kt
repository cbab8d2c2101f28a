package com.server.auditor.ssh.client.navigation

import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the flow of screens that the intent's action names ("accountFlow": the account's screens,
 * which this project doesn't hold).
 */
class FragmentNavigationContainerActivity : AppCompatActivity()
