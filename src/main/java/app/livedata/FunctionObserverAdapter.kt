package app.livedata

/**
 * The name several screens give LambdaObserver: an Observer that hands each value to a function.
 */
typealias FunctionObserverAdapter<T> = LambdaObserver<T>
