package se.synenia.media.reader.event

/** Posted when the logged-in user's info changes. */
class UserInfoUpdatedEvent
