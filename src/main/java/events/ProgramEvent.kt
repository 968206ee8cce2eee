package events

/** A programme event; MenuActions(1) only checks an argument is one. */
class ProgramEvent
