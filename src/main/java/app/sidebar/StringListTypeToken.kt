package app.sidebar

import com.google.gson.reflect.TypeToken

// class for generic parameter
class StringListTypeToken : TypeToken<List<String>>()
