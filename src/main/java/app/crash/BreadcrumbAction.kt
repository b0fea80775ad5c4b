package app.crash

/** A page shown, as recorded in the crash-report breadcrumbs. */
class BreadcrumbAction(val page: String)
