package app.repository

import app.local.ScheduleDao

/**
 * The user's programme reminders.
 */
class ScheduleRepository(val dao: ScheduleDao)
