package crypto

/** Sizes, in bytes, of the salt used to derive the keys, of each IV and of each MAC. */
class CryptoParams(val saltBytes: Int, val ivBytes: Int, val macBytes: Int)
