package app.tags

/** A colour scheme as a picker lists it: its name. */
class ColorSchemeEntry(val name: String)
