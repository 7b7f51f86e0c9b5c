package com.baidu.shucheng91.zone;

import android.os.Bundle;

/** The marker a suggestion request carries back: the keyword's arguments. */
class RequestArgs {
    Bundle bundle;
}
