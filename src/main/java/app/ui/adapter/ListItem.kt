package app.ui.adapter

/** A row of the file manager's lists: a file ([app.file.FileItem]) or a group title. */
interface ListItem
