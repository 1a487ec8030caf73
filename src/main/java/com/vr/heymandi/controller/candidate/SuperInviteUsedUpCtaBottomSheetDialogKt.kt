package com.vr.heymandi.controller.candidate
