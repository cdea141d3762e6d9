package app.events
