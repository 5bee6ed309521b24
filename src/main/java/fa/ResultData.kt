package fa

/** The outcome of a request: its data on success, else null and the code of the failure. */
class ResultData<T>(val data: T?, val code: Int)
