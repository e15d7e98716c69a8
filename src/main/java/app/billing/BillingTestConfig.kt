package app.billing

val libName: String = "TEST_NEW_LIB"
