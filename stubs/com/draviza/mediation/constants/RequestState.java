/* Stand-in of the mediation core, which loads these adapters: called members only, no mediation logic. */
package com.draviza.mediation.constants;

public enum RequestState
{
    Requested, Completed, Failed
}
