package com.gartalix.waveformseekbar;

public final class R {
    private R() {}

    public static final class attr {
        
        public static final int waveAnimDuration = 2130904201;

        
        public static final int waveBackgroundColor = 2130904202;

        
        public static final int waveCornerRadius = 2130904203;

        
        public static final int waveGap = 2130904205;

        
        public static final int waveMaxWidth = 2130904206;

        
        public static final int waveProgressColor = 2130904209;

        
        public static final int waveformSeekBarStyle = 2130904212;

        private attr() {}
    }

    public static final class style {
        
        public static final int Base_AppTheme_WaveformSeekBar = 2131886098;

        private style() {}
    }

    public static final class styleable {
        public static final int[] WaveformSeekBar = { 2130904201, 2130904202, 2130904203, 2130904205, 2130904206, 2130904209 };

        public static final int WaveformSeekBar_waveAnimDuration = 0;

        public static final int WaveformSeekBar_waveBackgroundColor = 1;

        public static final int WaveformSeekBar_waveCornerRadius = 2;

        public static final int WaveformSeekBar_waveGap = 3;

        public static final int WaveformSeekBar_waveMaxWidth = 4;

        public static final int WaveformSeekBar_waveProgressColor = 5;

        private styleable() {}
    }
}
