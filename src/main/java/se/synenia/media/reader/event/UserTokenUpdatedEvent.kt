package se.synenia.media.reader.event

/** Posted when the logged-in user's token changes. */
class UserTokenUpdatedEvent
