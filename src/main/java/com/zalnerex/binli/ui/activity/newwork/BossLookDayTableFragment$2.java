package com.zalnerex.binli.ui.activity.newwork;
