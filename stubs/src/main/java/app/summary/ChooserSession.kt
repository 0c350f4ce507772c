package app.summary

// Google datatransport's event context and event (not served here), named by PinTabRepository's
// scheduler role. The app never builds that role.

class ChooserSession

class ChooserParams
