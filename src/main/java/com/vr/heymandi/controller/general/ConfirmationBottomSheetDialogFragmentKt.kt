package com.vr.heymandi.controller.general
