package jp.rallelix.da.modules.model.palcy

//ランキングの種類
enum class RankingType {
    /**
     * Only two kinds; unlike the other enums here, there is no UNKNOWN fallback.
     */
    NEW, //新作ランキング
    POPULAR //人気作ランキング
}
