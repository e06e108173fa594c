package se.synenia.prenly.domain.model.startpage

/** The start page's top bar: the domain reads the server's as it is. */
typealias StartPageTopBar = se.synenia.storage.model.startpage.StartPageTopBar
