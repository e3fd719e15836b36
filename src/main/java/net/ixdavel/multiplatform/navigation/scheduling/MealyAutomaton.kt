/*
 * Turns a transition function into a stateful machine: each handled event runs the handler on the
 * current state, stores the returned next state and gives back the paired action.
 */
package net.ixdavel.multiplatform.navigation.scheduling

class MealyAutomaton<State, Event, Action>(initialState: State, private val handler: (State, Event) -> Pair<State, Action>) {

    companion object {

        fun <State, Event, Action> of(
            initial: State,
            transducer: (State, Event) -> Pair<State, Action>,
        ) =
            MealyAutomaton(initial, transducer)
    }

    var state: State = initialState
        private set

    fun handle(transition: Event): Action {
        val (nextState, action) = handler(state, transition)
        state = nextState

        return action
    }
}
