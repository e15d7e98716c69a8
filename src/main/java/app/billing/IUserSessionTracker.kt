package app.billing

// What the billing repositories keep of the user's session tracker.
interface IUserSessionTracker
