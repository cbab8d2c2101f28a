package hosts

/** The local ids of the hosts, read as the groups' are. */
typealias HostsSource = groups.GroupsSource
